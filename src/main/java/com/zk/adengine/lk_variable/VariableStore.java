/*
 * Holds variables by name in a map and creates a variable the first time a name is read, bound to
 * a callback or written. Reads and registrations are synchronized on the store. Writes made off
 * the context's UI thread are posted to its handler, so the variable update runs on that thread.
 */
package com.zk.adengine.lk_variable;

import java.util.HashMap;

import com.zk.adengine.lk_sdk.AdContext;

public class VariableStore {

	public HashMap<String,Variable>variables;
    public AdContext context;
    
    public VariableStore(AdContext context)
    {
    	this.context = context;
    	variables = new HashMap<String, Variable>();
    }
    
    public synchronized String getValue(String name)
    {
    	// Screen size names are answered from the context while it reports a nonzero size;
    	// otherwise they fall through to an ordinary variable.
    	if ("screen_height".equals(name) && context.getScreenHeight() != 0) 
    	{
    		return "" + context.getScreenHeight();
		}
    	else if ("screen_width".equals(name) && context.getScreenWidth() != 0) 
		{
			return "" + context.getScreenWidth();
		}
    	
    	Variable variable = variables.get(name);
    	if (variable == null) 
    	{
			variable = new Variable(context, name);
			addVariable(variable);
		}
    	
    	return variable.getValue();
    }
    
    public synchronized Variable getVariable(String variableName)
    {
    	return variables.get(variableName);
    }
    
    public synchronized void clear()
    {
    	variables.clear();
    }
    
    public synchronized void addVariable(Variable variable)
    {
    	// Keeps the first variable registered under a name; a later one with the same name is
    	// dropped.
    	if (variables.get(variable.getName()) == null) {
    		variables.put(variable.getName(), variable);
		}
    }
    
    public synchronized void bindCallback(String name, ValueCallback2 callback)
    {
    	Variable variable = variables.get(name);
    	if (variable == null) 
    	{
			variable = new Variable(context, name);
			addVariable(variable);
		}
    	
    	variable.addCallback(callback);
    }
    
    public synchronized void setValue(final String name, final String value)
    {
    	Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
		    	Variable variable = variables.get(name);
		    	if (variable == null) 
		    	{
		    		variable = new Variable(context, name);
					addVariable(variable);
				}
		    	variable.setValue(value);
			}
		};
		
		// When the update is posted, setValue returns before the value changes. With a null
		// context, the update runs at once on the calling thread.
		if (context != null && Thread.currentThread() != context.uiThread) 
		{
			context.handler.post(runnable);
		}
		else
		{
			runnable.run();
		}
		
    }
}
