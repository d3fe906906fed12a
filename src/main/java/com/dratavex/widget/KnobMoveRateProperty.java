/*
 * Float Property that lets an animator read and write a ShSwitchView's knob move rate. get and set
 * cast the target to ShSwitchView and box or unbox the float, so other target or value types throw
 * ClassCastException.
 */
package com.dratavex.widget;

import android.util.Property;

class KnobMoveRateProperty extends Property {
public Float getKnobMoveRate(ShSwitchView switchView) {
return Float.valueOf(switchView.getKnobMoveRate());
}

@Override
public Object get(Object obj) {
return getKnobMoveRate((ShSwitchView)obj);
}

public void setKnobMoveRate(ShSwitchView switchView, Float rate) {
switchView.setKnobMoveRate(rate.floatValue());
}

@Override
public void set(Object obj, Object value) {
setKnobMoveRate((ShSwitchView)obj, (Float)value);
}

final ShSwitchView switchView;

KnobMoveRateProperty(ShSwitchView switchView, Class type, String name) {
super(type, name);
this.switchView = switchView;
}
}
