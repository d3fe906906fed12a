package com.dratavex.widget;

import android.util.Property;

/**
 * Property for animating ShSwitchView's inner content rate as a Float.
 */
class InnerContentRateProperty extends Property {
public Float getInnerContentRate(ShSwitchView shswitchview) {
return Float.valueOf(shswitchview.getInnerContentRate());
}

@Override
public Object get(Object obj) {
// Acts on the object passed in, which must be a ShSwitchView; set also needs a Float value.
return getInnerContentRate((ShSwitchView)obj);
}

public void setInnerContentRate(ShSwitchView shswitchview, Float float1) {
shswitchview.setInnerContentRate(float1.floatValue());
}

@Override
public void set(Object obj, Object obj1) {
setInnerContentRate((ShSwitchView)obj, (Float)obj1);
}

final ShSwitchView switchView;

InnerContentRateProperty(ShSwitchView shswitchview, Class class1, String s) {
super(class1, s);
switchView = shswitchview;
}
}
