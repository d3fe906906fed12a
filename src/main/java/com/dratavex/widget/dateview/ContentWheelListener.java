/*
 * Copies the label at the wheel's new index into the dialog's selectedValue, reading regionOptions
 * in mode 7 and options otherwise.
 */
package com.dratavex.widget.dateview;

class ContentWheelListener implements OnWheelChangedListener {
    ContentWheelListener(ContentSelectDialog dialog) {
        this.owner=dialog;
    }
    final ContentSelectDialog owner;
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(owner.regionOptions==null){
            owner.selectedValue = owner.options[newValue];
        }else{
            owner.selectedValue = owner.regionOptions[newValue];
        }

    }
}
