package com.dratavex.widget;

import android.util.Property;

/**
 * Property for animating ShSwitchView's knob expand rate as a Float.
 */
class KnobExpandRateProperty extends Property {
public Float getKnobExpandRate(ShSwitchView shswitchview) {
return Float.valueOf(shswitchview.getKnobExpandRate());
}

@Override
public Object get(Object obj) {
// Acts on the object passed in, which must be a ShSwitchView; set also needs a Float value.
return getKnobExpandRate((ShSwitchView)obj);
}

public void setKnobExpandRate(ShSwitchView shswitchview, Float float1) {
shswitchview.setKnobExpandRate(float1.floatValue());
}

@Override
public void set(Object obj, Object obj1) {
setKnobExpandRate((ShSwitchView)obj, (Float)obj1);
}

final ShSwitchView switchView;

KnobExpandRateProperty(ShSwitchView shswitchview, Class class1, String s) {
super(class1, s);
switchView = shswitchview;
}
}
