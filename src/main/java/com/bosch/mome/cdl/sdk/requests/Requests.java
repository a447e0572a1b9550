package com.bosch.mome.cdl.sdk.requests;

/**
 * The request groups the dongle manager polls once a second: the tick index picks the group.
 * Values are read from the vehicle's standard OBD-II container, so plain value names go to
 * /ecu/OBDII/av/NAME.
 */
public class Requests implements ConfigurableRequests {

    /**
     * Engine speed every tick shows the engine start; the battery voltage (the supply voltage the
     * dongle measures, a sensor of the VCI) and the VIN of the car at the dongle every 10th tick.
     */
    @Override
    public IRequestCommand getStandByRequest() {
        return new IRequestCommand() {
            @Override
            public DiaxGroupRequest getRequest(int index) {
                DiaxGroupRequest group = DiaxGroupRequest.create(DiaxRequest.ENGINE_SPEED);
                // True on ticks 0, 10, 20 and so on, and also on negative multiples of 10, since
                // -10 % 10 is 0.
                if (index % 10 == 0) {
                    // The battery voltage is a VCI sensor and not an OBD-II value, so it is given
                    // as a full path rather than a plain name.
                    group.requests.add("/vci/sensor/" + DiaxRequest.BATTERY_VOLTAGE);
                    group.requests.add(DiaxRequest.VIN);
                }
                return group;
            }
        };
    }

    /** Speed and engine speed every tick; mileage and fuel (the OBD-II fuel level input too) every 10th tick. */
    @Override
    public IRequestCommand getDrivingRequest() {
        return new IRequestCommand() {
            @Override
            public DiaxGroupRequest getRequest(int index) {
                DiaxGroupRequest group = DiaxGroupRequest.create(DiaxRequest.VEHICLE_SPEED);
                group.requests.add(DiaxRequest.ENGINE_SPEED);
                if (index % 10 == 0) {
                    group.requests.add(DiaxRequest.MILEAGE);
                    group.requests.add(DiaxRequest.FUEL_LEVEL);
                    group.requests.add(DiaxRequest.FUEL_LEVEL_INPUT);
                    group.requests.add(DiaxRequest.FUEL_RATE);
                }
                return group;
            }
        };
    }

    /**
     * True makes plain value names resolve into the OBD-II container.
     */
    @Override
    public boolean isObd2used() {
        return true;
    }

    /**
     * The dongle's own data in turn: interface, status, then the vehicle's VIN; with the engine
     * speed every tick, which the connection's ignition check (VciFactory) waits for.
     */
    @Override
    public IRequestCommand getDongleInfoRequests() {
        return new IRequestCommand() {
            private final String[] info = {DiaxRequest.VCI, DiaxRequest.STATUS, DiaxRequest.VIN};

            @Override
            public DiaxGroupRequest getRequest(int index) {
                // Java's % keeps the sign of the index, so a negative index gives -1 or -2 and the
                // index must go through Math.abs. Ticks 0, 1, 2, 3 pick VCI, STATUS, VIN, VCI;
                // tick -4 gives -1, then 1, which picks STATUS.
                DiaxGroupRequest group = DiaxGroupRequest.create(info[Math.abs(index % info.length)]);
                group.requests.add(DiaxRequest.ENGINE_SPEED);
                return group;
            }
        };
    }
}
