/*
 * Parses a VarArray element into variables plus an ordered list of item values, then keeps each
 * variable set to the item chosen by its index expression. Each Var tag reuses or registers a
 * variable in the context's store and records its index attribute. Each Item tag adds either a
 * literal value or, when it contains '@', an ItemExpression whose name fills that slot. On the
 * closing VarArray tag, one Binding per variable watches '<name>.index', and onIndexChanged copies
 * values[index] into that variable.
 */
package com.zk.adengine.lk_variable;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Binding;
import com.zk.adengine.lk_expression.ItemExpression;
import com.zk.adengine.lk_sdk.AdContext;

public class VariableArray implements Binding.BindingListener, ItemExpression.ItemExpressionListener{

	public String type;
	public ArrayList<Variable> variables;
	public ArrayList<String> indexes;
	public ArrayList<String> values;
	public ArrayList<ItemExpression>expressions;
	public ArrayList<Binding> bindings;
	
	public AdContext context;
	public VariableArray(AdContext context)
	{
	    this.context = context;
		variables = new ArrayList<Variable>();
		indexes = new ArrayList<String>();
		values = new ArrayList<String>();
		expressions = new ArrayList<ItemExpression>();
		bindings = new ArrayList<Binding>();
	}

	@Override
	public void onIndexChanged(String name, float num) 
	{
		// Expects the '<variable>.index' form built in parse, so cutting at the last dot leaves
		// the variable name.
		String variableName = name.substring(0,name.lastIndexOf('.'));
		for (Variable variable :variables) 
		{
			// An index that is negative or past the last item is ignored; the float is truncated,
			// so 2.7 selects values[2].
			if (variable.getName().equals(variableName) && num >= 0 && num < values.size()) 
			{
				variable.setValue(values.get((int)num));
				break;
			}
		}
	}

	public boolean parse(XmlPullParser parser) 
	{
		type = parser.getAttributeValue(null, "type");
		try {
			int ev = parser.next();
			String name = null;
			while (ev != XmlPullParser.END_DOCUMENT)
			{
				switch(ev)
				{
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equals("Var"))
					{
						String variableName = parser.getAttributeValue(null, "name");
						Variable var = context.variableStore.getVariable(variableName);
						if (var == null) 
						{
							var = new Variable(context, variableName);
							context.variableStore.addVariable(var);
						}
						var.type = type;
						variables.add(var);
						indexes.add(parser.getAttributeValue(null, "index"));
					}
					else if (name.equals("Item"))
					{
						String value = parser.getAttributeValue(null, "value");
						// values and expressions grow together, so position i in one always
						// matches position i in the other, with null marking a literal.
						if (!value.contains("@")) 
						{
							values.add(value);
							expressions.add(null);
						}
						else
						{
							ItemExpression itemExpression = new ItemExpression(context, value, this);
							values.add(itemExpression.getName());
							expressions.add(itemExpression);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equals("VarArray"))
					{
						int i = 0;
						for (Variable variable : variables) 
						{
							// Pairs each variable with the index attribute of its own Var tag, in
							// parse order; getAttributeValue gives null when that attribute is
							// absent.
							bindings.add(new Binding(context, variable.getName() + ".index", indexes.get(i), 0, this, false));
							++i;
						}
						return true;
					}
					break;
				default:break;
				}
				
				ev = parser.next();
			}	
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public void onVariableChanged(String name) 
	{
		int i = 0;
		for (ItemExpression expression : expressions) 
		{
			if (expression != null && expression.getName().equals(name)) 
			{
				values.remove(i);
				values.add(i, name);
				break;
			}
			++i;
		}
		
		// Re-applies every index binding with its current value, so each variable re-reads its
		// item after an expression changes.
		for (Binding binding : bindings) 
		{
			onIndexChanged(binding.variableName, binding.getValue());
		}
	}
	

}
