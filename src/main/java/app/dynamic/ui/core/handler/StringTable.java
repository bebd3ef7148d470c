package app.dynamic.ui.core.handler;

import java.util.HashMap;

/** The named arguments of a template handler call. */
public class StringTable extends HashMap<String, Object> {
}
