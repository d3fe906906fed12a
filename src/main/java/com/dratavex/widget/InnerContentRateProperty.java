/*
 * Float Property that lets an animator read and write a ShSwitchView's inner content rate. get and
 * set cast the target to ShSwitchView and box or unbox the float, so any other target or value
 * type throws ClassCastException.
 */
package com.dratavex.widget;

import android.util.Property;

class InnerContentRateProperty extends Property {
public Float getInnerContentRate(ShSwitchView switchView) {
return Float.valueOf(switchView.getInnerContentRate());
}

@Override
public Object get(Object obj) {
return getInnerContentRate((ShSwitchView)obj);
}

public void setInnerContentRate(ShSwitchView switchView, Float rate) {
switchView.setInnerContentRate(rate.floatValue());
}

@Override
public void set(Object obj, Object value) {
setInnerContentRate((ShSwitchView)obj, (Float)value);
}

final ShSwitchView switchView;

InnerContentRateProperty(ShSwitchView switchView, Class type, String name) {
super(type, name);
this.switchView = switchView;
}
}
