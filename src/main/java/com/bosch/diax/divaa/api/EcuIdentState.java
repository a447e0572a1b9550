/*
 * Each constant is an ECU identification state that, given the owning server, decides its
 * successor and hands it to setState. requestIdentification moves any settled state (identified,
 * error, substitute or undefined) to IDENT_PENDING, and is ignored there. applyOption acts only in
 * IDENT_PENDING, mapping the identification outcome to the same-named state; settled states ignore
 * it, so an outcome arriving without a prior request changes nothing.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.impl.DivaaServerImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum EcuIdentState {

    IDENTIFIED {
        @Override
        public final void applyOption(DivaaServerImpl impl, IdentStateOption option) {
            logger.isDebugEnabled();
        }

        @Override
        public final void requestIdentification(DivaaServerImpl impl) {
            logger.isDebugEnabled();
            // A new request always restarts identification, even from a successful result.
            impl.setState(IDENT_PENDING);
        }

    },

    IDENTIFICATION_ERROR {
        @Override
        public final void applyOption(DivaaServerImpl impl, IdentStateOption option) {
            logger.isDebugEnabled();
        }

        @Override
        public final void requestIdentification(DivaaServerImpl impl) {
            logger.isDebugEnabled();
            impl.setState(IDENT_PENDING);
        }
    },

    IDENTIFIED_SUBSTITUDE {
        @Override
        public final void applyOption(DivaaServerImpl impl, IdentStateOption option) {
            logger.isDebugEnabled();
        }

        @Override
        public final void requestIdentification(DivaaServerImpl impl) {
            logger.isDebugEnabled();
            impl.setState(IDENT_PENDING);
        }
    },

    IDENT_PENDING {
        @Override
        public final void applyOption(DivaaServerImpl impl, IdentStateOption option) {
            // A null option makes this enum switch throw NullPointerException. Example:
            // IDENTIFIED_SUBSTITUDE here moves the server to the IDENTIFIED_SUBSTITUDE state.
            switch (option) {
            case IDENTIFIED:
                logger.isDebugEnabled();

                impl.setState(IDENTIFIED);
                break;

            case IDENTIFIED_SUBSTITUDE:
                logger.isDebugEnabled();
                impl.setState(IDENTIFIED_SUBSTITUDE);
                break;

            case IDENTIFICATION_ERROR:
                logger.isDebugEnabled();
                impl.setState(IDENTIFICATION_ERROR);
                break;

            // Unreached for the three current options, since each has its own case.
            default:
                logger.isDebugEnabled();
            }

        }

        @Override
        public final void requestIdentification(DivaaServerImpl impl) {
            // A second request while pending is ignored, so the state stays IDENT_PENDING until an
            // outcome is applied.
            logger.isDebugEnabled();
        }

    },

    UNDEFINED {
        @Override
        public final void applyOption(DivaaServerImpl impl, IdentStateOption option) {
            logger.isDebugEnabled();
        }

        @Override
        public final void requestIdentification(DivaaServerImpl impl) {
            logger.isDebugEnabled();
            // UNDEFINED leaves only through a request; it has no outcome path of its own.
            impl.setState(IDENT_PENDING);
        }
    };

    /**
     * The Enum IdentStateOption.
     */
    public enum IdentStateOption {

        /** The identified. */
        IDENTIFIED,

        /** The identified substitude. */
        IDENTIFIED_SUBSTITUDE,

        /** The identification error. */
        IDENTIFICATION_ERROR
    }

    /** The logger. */
    static Logger logger = LoggerFactory.getLogger("IdentState");

    /**
     * Apply option.
     *
     * @param impl
     *            the impl
     * @param solverOption
     *            the solver option
     */
    public abstract void applyOption(DivaaServerImpl impl, IdentStateOption solverOption);

    /**
     * Request variant identification.
     *
     */
    public abstract void requestIdentification(DivaaServerImpl impl);
}
