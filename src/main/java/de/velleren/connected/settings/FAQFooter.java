/*
 * A LinearLayout with title and content text views that FAQFooter_ViewBinding fills through
 * ButterKnife.
 */
package de.velleren.connected.settings;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import de.velleren.connected.R;

public class FAQFooter extends LinearLayout {

    @BindView(R.id.faqFooterTitle) TextView faqFooterTitle;
    @BindView(R.id.faqFooterContent) TextView faqFooterContent;


    protected FAQFooter() {
        super(null);
    }
}
