package app.dispatch.constants;

/**
 * Only values 0 and 1 exist, so a status of 0 cannot distinguish IDLE, DONE or CLOSED.
 */
public interface Status {
	
	/** Represents a handler that is created, but not started */
	public static final Integer IDLE = 0;
	
	/** Represents a handler that is initialized, but not closed */
	public static final Integer ACTIVE = 1;
	
	/** Represents a handler that finished its lifecycle; shares the value of IDLE */
	public static final Integer DONE = IDLE;
	
	/** Represents a closed handler; shares the value of DONE */
	public static final Integer CLOSED = DONE;
}
