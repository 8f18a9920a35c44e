/*
 * Callback for a spawned Phantom that applies PhantomStats for the stored score and targets the
 * stored player.
 */
package velnerel.manual_spawning;

import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.util.Consumer;

import velnerel.data.PhantomStats;

public class PhantomStatsConsumer implements Consumer<Phantom>
{
        private int score;
        private Player player;
        
        public PhantomStatsConsumer(int score, Player p) {this.score = score; this.player = p;}
        /**
         * Stores score minus maxObjValue, e.g. 100 and 30 give 70.
         */
        public PhantomStatsConsumer(int score, int maxObjValue, Player p) {this(score - maxObjValue, p);}

        @Override
        public void accept(Phantom phantom)
        {
            PhantomStats.applyPhantomStats(score, phantom);
            phantom.setTarget(player);
        }
}
