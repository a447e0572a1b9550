/*
 * Orders single pins. Null pins sort last. Non-null pins are ranked first by type priority from
 * DefaultPinTypeSortPriority and then by pin number in ascending order, with a null number sorting
 * after a present one. Two pins of equal type that both have null numbers compare as 0.
 */
package com.bosch.diax.service.discovery.comparator;

import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolPin;

import java.util.Comparator;

class PinComparator implements Comparator {
    private DefaultPinTypeSortPriority pinTypePriority = new DefaultPinTypeSortPriority();

    public int compare(Object o1, Object o2) {
        DDOKtsProtocolPin pin1 = (DDOKtsProtocolPin) o1;
        DDOKtsProtocolPin pin2 = (DDOKtsProtocolPin) o2;

        boolean pin1_null = pin1 == null;
        boolean pin2_null = pin2 == null;

        int result;
        if (pin1_null && pin2_null) {
            result = 0;
        }
        else if (pin1_null && !pin2_null) {
            result = 1;
        }
        else if (!pin1_null && pin2_null) {
            result = -1;
        }
        else {
            // Type priority decides before the number does, so PLUS 9 (rank 0) sorts before K 1
            // (rank 2).
            int pin1prio = this.pinTypePriority.priorityOf(pin1.type);
            int pin2prio = this.pinTypePriority.priorityOf(pin2.type);

            // when the priority is different return the order information first
            if (pin1prio < pin2prio)
                return -1;
            if (pin1prio > pin2prio)
                return +1;

            result = 0;
            Number pin1number = pin1.number;
            Number pin2number = pin2.number;

            boolean pinNum1_null = pin1number == null;
            boolean pinNum2_null = pin2number == null;

            if (pinNum1_null && pinNum2_null) {
                result = 0;
            }
            else if (pinNum1_null && !pinNum2_null) {
                result = 1;
            }
            else if (!pinNum1_null && pinNum2_null) {
                result = -1;
            }
            else {
                // Numbers are compared after conversion by intValue, so 7.9 and 7.2 both become 7
                // and tie.
                int pin1num = pin1number.intValue();
                int pin2num = pin2number.intValue();

                if (pin1num != pin2num) {
                    // Ascending order: pin 3 sorts before pin 12.
                    return pin1num < pin2num ? -1 : +1;
                }
            }
        }

        return result;
    }
}
