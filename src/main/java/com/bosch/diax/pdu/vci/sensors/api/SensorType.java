/*
 * Gives each sensor kind a fixed UUID, read id and write id: every constant overrides the three
 * abstract getters with constant values, and AbstractSensor forwards its own getters to them.
 */
package com.bosch.diax.pdu.vci.sensors.api;

import java.util.UUID;

public enum SensorType {

    BATTERY_VOLTAGE {
        @Override
        public UUID getUuid() {
            return UUID.fromString("02900594-49c4-49aa-a27c-cface0827015");
        }

        @Override
        public Long getReadId() {
            return 11603L;
        }

        @Override
        public Long getWriteId() {
            return 11057L;
        }
    },

    INTERNAL_TEMPERATURE {
        @Override
        public UUID getUuid() {
            // Returns null, as do ACCELERATION and STATUS_TERMINAL_15, so callers of getUuid,
            // including through AbstractSensor, must handle a null UUID.
            return null;
        }

        @Override
        public Long getReadId() {
            return 94900L;
        }

        @Override
        public Long getWriteId() {
            return 11061L;
        }
    },

    ACCELERATION {
        @Override
        public UUID getUuid() {
            return null;
        }

        @Override
        public Long getReadId() {
            return 76619L;
        }

        @Override
        public Long getWriteId() {
            return 601213L;
        }
    },

    STATUS_TERMINAL_15{
        @Override
        public UUID getUuid() {
            return null;
        }

        @Override
        public Long getReadId() {
            return 96315L;
        }

        @Override
        public Long getWriteId() {
            // This constant has no write id, so getWriteId returns null for it.
            return null;
        }
    };

    SensorType() {
    }

    public abstract UUID getUuid();

    public abstract Long getReadId();

    public abstract Long getWriteId();
}
