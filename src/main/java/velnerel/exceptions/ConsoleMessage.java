package velnerel.exceptions;

/*
Base for messages sent to the server console with the plugin prefix.
 */
public class ConsoleMessage {

    /**
     * Prepended to every console line the subclasses send.
     */
    protected final String pluginPrefix = "[VelneRel] ";

}
