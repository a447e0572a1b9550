/*
 * Builds the mileage-check component. The builder's build() refuses to run until a
 * MileageManagerComponent has been set. The component's inject performs no injection on the
 * AvailableResponses instance it is given.
 */
package com.bosch.CDLSDK.dongle.availablerequest;

import com.bosch.CDLSDK.managers.mileage.MileageManagerComponent;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerCheckMileageComponent implements CheckMileageComponent {
    /**
     * True when assertions are disabled for this class, in which case the constructor skips its
     * null check on the builder.
     */
    private static boolean assertionsDisabled = !DaggerCheckMileageComponent.class.desiredAssertionStatus();

    private DaggerCheckMileageComponent(Builder builder) {
        if (!assertionsDisabled) {
            if (builder == null) {
                throw new AssertionError();
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final void inject(AvailableResponses availableResponse) {
        // The no-op members injector leaves every field of the given instance unchanged.
        MembersInjectors.noOp().injectMembers(availableResponse);
    }

    public static final class Builder {
        private MileageManagerComponent mileageManagerComponent;

        private Builder() {
        }

        public final CheckMileageComponent build() {
            // Calling build() without a MileageManagerComponent throws, naming that component's
            // class.
            if (this.mileageManagerComponent == null)
                throw new IllegalStateException(MileageManagerComponent.class.getCanonicalName() + " must be set");
            return new DaggerCheckMileageComponent(this);
        }

        public final Builder mileageManagerComponent(MileageManagerComponent mileageManagerComponent) {
            // A null argument is rejected here, when it is set, rather than at build().
            this.mileageManagerComponent = Preconditions.checkNotNull(mileageManagerComponent);
            return this;
        }
    }
}
