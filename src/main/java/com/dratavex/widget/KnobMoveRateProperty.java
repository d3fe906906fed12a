package com.dratavex.widget;

import android.util.Property;

/**
 * Property for animating ShSwitchView's knob move rate as a Float.
 */
class KnobMoveRateProperty extends Property {
public Float getKnobMoveRate(ShSwitchView shswitchview) {
return Float.valueOf(shswitchview.getKnobMoveRate());
}

@Override
public Object get(Object obj) {
// Acts on the object passed in, which must be a ShSwitchView; set also needs a Float value.
return getKnobMoveRate((ShSwitchView)obj);
}

public void setKnobMoveRate(ShSwitchView shswitchview, Float float1) {
shswitchview.setKnobMoveRate(float1.floatValue());
}

@Override
public void set(Object obj, Object obj1) {
setKnobMoveRate((ShSwitchView)obj, (Float)obj1);
}

final ShSwitchView switchView;

KnobMoveRateProperty(ShSwitchView shswitchview, Class class1, String s) {
super(class1, s);
switchView = shswitchview;
}
}
