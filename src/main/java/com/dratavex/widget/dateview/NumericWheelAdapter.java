/*
 * Supplies a wheel with consecutive integers from minValue to maxValue inclusive. It turns an
 * index into text and keeps the last text produced, which callers read back through
 * getCurrentValue or getValues.
 */
package com.dratavex.widget.dateview;

/**
 *  O adaptador de roda numérico.
 */
public class NumericWheelAdapter implements WheelAdapter {
	
    /** O valor por defeito */
    public static final int DEFAULT_LENGTH = 9;
    
    private static final int DEFAULT_START = 0;
    
        
    private String currentValue = null;
	private String[] cache = new String[215];
	private int minValue;
	private int maxValue;
	private String format;

	private int valueHint;
	private int lengthHint;

	private double scale;
	private  double rawValue;

	public NumericWheelAdapter(int minValue, int maxValue,Object object,Object object2) {
		
	}
	public NumericWheelAdapter(int minValue, int maxValue,String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format=format;
	}
	public NumericWheelAdapter(int minValue, int maxValue){
		this.minValue=minValue;
		this.maxValue=maxValue;
	}
	
	/**
	 * Index maps to minValue + index: with minValue 5 and format "%02d", index 2 becomes "07". An
	 * out-of-range index gives null and leaves currentValue unchanged.
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			  if (format != null) {
			    currentValue = String.format(format, value);
			  } else {
			    currentValue = Integer.toString(value);
			  }
			  setCurrentValue(currentValue);
			  return currentValue;
			
		}
		return null;
	}
	
	public String getCurrentValue(){
		return  this.currentValue ;
	}
	
	/** The text last given out, i.e. the wheel's current item. */
	public String getValues(){
		return getCurrentValue();
	}

	public void setCurrentValue(String currentValue){
		this.currentValue = currentValue;
	}

	/**
	 * Both bounds count: 1 to 12 gives 12 items.
	 */
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
	
	/**
	 * Digits of the larger absolute bound, plus one for a minus sign: -5 to 12 gives 2 + 1 = 3.
	 */
	public int getMaximumLength() {
		int maxLength = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
		  if (minValue < 0) {
		    maxLength++;
		  }
		 return maxLength;
	}

}
