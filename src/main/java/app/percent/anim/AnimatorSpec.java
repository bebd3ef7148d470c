package app.percent.anim;

/**
 * An animation of a template: its name and priority among the clients that play it. The handler
 * named by handlerName runs when the template's view is first attached.
 */
public class AnimatorSpec {
    /**
     * Static and mutable, so a change applies to every spec at once.
     */
    public static String handlerName = "onAttach";

    public final String name;
    public final int priority;

    public AnimatorSpec(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }
}
