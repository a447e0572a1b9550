/*
 * Exposes the content download strategy; its default Module provides none and throws
 * IllegalStateException whenever a strategy is requested.
 */
package com.bosch.CDLSDK.api.dongle.content;

import com.bosch.CDLSDK.IComponent;

public interface DownloadContentStrategyComponent extends IComponent {

    DownloadContentStrategy strategy();

    class Module {

        DownloadContentStrategy provideStrategy() {
            throw new IllegalStateException("Content download strategy plugin not attached, check your dependencies.");
        }

    }

}
