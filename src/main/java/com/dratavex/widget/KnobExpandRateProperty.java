/*
 * Float Property that lets an animator read and write a ShSwitchView's knob expand rate. get and
 * set cast the target to ShSwitchView and box or unbox the float, so any other target or value
 * type throws ClassCastException.
 */
package com.dratavex.widget;

import android.util.Property;

class KnobExpandRateProperty extends Property {
public Float getKnobExpandRate(ShSwitchView switchView) {
return Float.valueOf(switchView.getKnobExpandRate());
}

@Override
public Object get(Object obj) {
return getKnobExpandRate((ShSwitchView)obj);
}

public void setKnobExpandRate(ShSwitchView switchView, Float rate) {
switchView.setKnobExpandRate(rate.floatValue());
}

@Override
public void set(Object obj, Object value) {
setKnobExpandRate((ShSwitchView)obj, (Float)value);
}

final ShSwitchView switchView;

KnobExpandRateProperty(ShSwitchView switchView, Class type, String name) {
super(type, name);
this.switchView = switchView;
}
}
