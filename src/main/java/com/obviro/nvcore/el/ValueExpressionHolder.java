/*
 * Carries an attribute name, an EL expression string, the expected value type and optional
 * parameter types and values for evaluating that expression. get builds a bare instance holding
 * only the attribute, which equals any full holder with the same attribute, so it can serve as a
 * lookup key in hash sets and maps. The hash is computed once and cached.
 */
package com.obviro.nvcore.el;

/**
 * Holds an attribute together with its value expression, value type and optional parameters.
 * Equality and hash code are based on the attribute only.
 * 
 */
public class ValueExpressionHolder {
	Class<?> valueType;
	Class<?>[] paramClassTypes;
	Object[] paramValues;
	String attribute;
	String expression;
	/**
	 * Null means not yet computed. Because attribute has no setter, the cached value stays valid;
	 * setExpression does not affect it.
	 */
	Integer hashcode;
	
	public ValueExpressionHolder(String attribute, String expression, Class<?> classType){
		this.attribute = attribute;
		this.expression = expression;
		this.valueType = classType;
	}
	
	/**
	 * The parameter arrays are stored as passed, so later changes a caller makes to them are
	 * visible through the getters.
	 */
	public ValueExpressionHolder(String attribute, String expression, Class<?> classType,Class<?>[] paramClassTypes,Object[] paramValues){
		this.attribute = attribute;
		this.expression = expression;
		this.valueType = classType;
		this.paramClassTypes = paramClassTypes;
		this.paramValues = paramValues;
	}
	
	public static ValueExpressionHolder get(String attribute){
		return new ValueExpressionHolder(attribute, null, null);
	}

	public Class<?>[] getParamClassTypes() {
		return paramClassTypes;
	}

	public Object[] getParamValues() {
		return paramValues;
	}

	public String getAttribute() {
		return attribute;
	}
	
	public String getExpression() {
		return expression;
	}

	public Class<?> getValueType() {
		return valueType;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	private int generateHashCode(){
			final int prime = 31;
			int result = 1;
			// Example: a null attribute gives 31; otherwise the result is 31 +
			// attribute.hashCode().
			result = prime * result + ((attribute == null) ? 0 : attribute.hashCode());
			return result;
	}
	
	@Override
	public int hashCode() {
		if(hashcode==null){
			hashcode =  generateHashCode();
		}
		return hashcode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means an instance of a subclass never equals an instance of this
		// class.
		if (getClass() != obj.getClass())
			return false;
		ValueExpressionHolder other = (ValueExpressionHolder) obj;
		// Two holders whose attributes are both null are equal.
		if (attribute == null) {
			if (other.attribute != null)
				return false;
		} else if (!attribute.equals(other.attribute))
			return false;
		
		return true;
	}
}
