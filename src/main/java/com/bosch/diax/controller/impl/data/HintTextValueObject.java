package com.bosch.diax.controller.impl.data;

import com.bosch.diax.divaa.api.HintTextValue;

//class for hint type, wraps the divaa class HintTextValue
public class HintTextValueObject {
    public HintTextValue hintValue;

    public HintTextValueObject(HintTextValue hValue) {
        this.hintValue=hValue;
    }

    @Override
    public String toString() {
        // hintValue is not checked, so a null wrapped value throws here.
        return "HINT [ status line:"+hintValue.getStatusLineText()+"info text:"+hintValue.getInfoText()+ "] ";
    }
}
