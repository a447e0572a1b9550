/*
 * Supplies the DownloadContentStrategy through a factory over
 * DownloadContentStrategyComponent.Module. Despite its name, newBuilder returns a finished
 * component built with a default Module. strategy() delegates to the module on every call, so with
 * that default Module it throws IllegalStateException.
 */
package com.bosch.CDLSDK.api.dongle.content;

public final class DaggerDownloadContentStrategyComponent
        implements DownloadContentStrategyComponent {
    private DownloadContentStrategyComponent_Module_StrategyFactory strategyFactory;

    private DaggerDownloadContentStrategyComponent(Builder builder) {
        assert (builder != null);
        initialize(builder);
    }

    public static DaggerDownloadContentStrategyComponent newBuilder() {
        Builder builder = new Builder();
        // The builder was just created, so module is always null here and a default Module is
        // always set.
        if (builder.module == null) builder.module = new DownloadContentStrategyComponent.Module();
        return new DaggerDownloadContentStrategyComponent(builder);
    }

    private void initialize(Builder builder) {
        this.strategyFactory = DownloadContentStrategyComponent_Module_StrategyFactory.create(builder.module);
    }

    @Override
    public final DownloadContentStrategy strategy() {
        return this.strategyFactory.get();
    }

    public static final class Builder {
        DownloadContentStrategyComponent.Module module;

        private Builder() {
        }
    }
}
