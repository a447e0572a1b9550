package com.bosch.diax.divaa.api;

public class DtcStatus {
    
    public TextValueImpl storageState;     // text value for storage state
    public TextValueImpl statusSpor;       // text value for sporadic fault
    public Boolean sporadic;               // typed boolean value for sporadic fault
    public TextValueImpl presentText;      // text value for present or currently not present state
    public Boolean present;                // typed boolean value for presence
    
    
    /**
     * Status flags are derived from text short names; any other name leaves the Boolean null,
     * meaning unknown.
     */
    public DtcStatus(TextValueImpl codedStatus, TextValueImpl statuesSpor, TextValueImpl vorhSpor) {
        storageState = codedStatus;
        if (statuesSpor != null) {
            statusSpor = statuesSpor;
            // The short names "@11022" and "@11021" map to sporadic true and false respectively.
            if ("@11022".equals(statusSpor.getShortName())) {
                sporadic = true;
            }
            else if ("@11021".equals(statusSpor.getShortName())) {
                sporadic = false;
            }
        }
        // A null argument leaves both presentText and present null.
        if (vorhSpor != null) {
            presentText = vorhSpor;
            // The short names "@10473" and "@10474" map to present true and false respectively.
            if ("@10473".equals(presentText.getShortName())) {
                present = true;
            }
            else if ("@10474".equals(presentText.getShortName())) {
                present = false;
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(storageState);
        sb.append(",");
        sb.append(statusSpor);
        sb.append(",");
        sb.append(presentText);
        sb.append(", Present:");
        sb.append(present);
        sb.append("/Sproadic:");
        sb.append(sporadic);
        // The output contains the field values only, for example "[a,b,c,
        // Present:true/Sproadic:null]".
        return sb + "]";
    }
}
