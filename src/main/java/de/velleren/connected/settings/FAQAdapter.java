/*
 * Shows a list of ListPreference groups in a RecyclerView. Every preference except the last
 * becomes a card with its title and one FAQQuestionItem per entry, and the last position becomes a
 * contact footer. getItemViewType picks the layout by position, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it. The footer text carries two ClickableSpans, one
 * opening the dialer and one opening an email chooser.
 */
package de.velleren.connected.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MainViewHolder> {


    /**
     * The last element only reserves the footer slot, and its entries are never shown.
     */
    private List<ListPreference> listPreferences;
    private Activity activity;
    private boolean contactShown = false;
    /**
     * questionHolder and preference hold whatever was bound last, and each onBindViewHolder call
     * overwrites them.
     */
    private ViewHolderQuestion questionHolder;
    private ListPreference preference;

    public FAQAdapter(List<ListPreference> listPreferences) {
        this.listPreferences = listPreferences;
    }

    @Override
    public FAQAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case 0:
                ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.item_list_faq, parent, false);
                return new ViewHolderQuestion(itemView);
            case 1:
                ViewGroup itemViewFooter = (ViewGroup) inflater.inflate(R.layout.faq_footer, parent, false);
                return new FooterViewHolder(itemViewFooter);
                default:
                    return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last is a question card. With four preferences, positions 0 to
        // 2 give 0 and position 3 gives 1. With one preference, position 0 is the footer.
        return position < (listPreferences.size() - 1) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(FAQAdapter.MainViewHolder holder, final int position) {

        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        // Read for both view types, though only question cards use it.
        preference = listPreferences.get(position);
        switch(mainViewHolder.getItemViewType()) {

            case 0:
                questionHolder = (ViewHolderQuestion) mainViewHolder;
                questionHolder.textTitle.setText(preference.getTitle());
                // Holders are recycled, so the previous card's question items are removed before
                // new ones are added. Without this step they would pile up.
                questionHolder.listQuestions.removeAllViews();

                // entryValues is indexed in step with entries, so it must be at least as long, or
                // the loop throws ArrayIndexOutOfBoundsException. Null entries throw on length.
                for (int i = 0; i < preference.getEntries().length; i++) {
                    CharSequence[] entries = preference.getEntries();
                    CharSequence[] entryValues = preference.getEntryValues();
                    // one question item is added per entry
                    FAQQuestionItem faqQuestionItem =
                            new FAQQuestionItem(questionHolder.listQuestions.getContext(), entries[i].toString(), entryValues[i].toString());
                    questionHolder.listQuestions.addView(faqQuestionItem);
                }
            break;
            case 1:
                final FooterViewHolder footerViewHolder = (FooterViewHolder) mainViewHolder;
                footerViewHolder.faqFooterTitle.setText("Contact Us");
                footerViewHolder.faqFooterContent.setText("Contact Us");
                // The spans are placed by searching the text built so far. The lead sentence is 51
                // characters long and the number follows a space, so the first span covers [52,
                // 64).
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("If you have questions about the Car Health, contact");
                spannableStringBuilder.append(" 555-010-0123");
                // EXCLUSIVE_EXCLUSIVE keeps text appended after the number out of the span, so the
                // later " or" is not clickable.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        // ACTION_DIAL opens the dialer with the number filled in, and it does not
                        // place the call.
                        Uri number = Uri.fromParts("tel", "555-010-0123", null);
                        Intent intent = new Intent(Intent.ACTION_DIAL, number);
                        widget.getContext().startActivity(intent);
                    }
                }, spannableStringBuilder.toString().indexOf("555-010-0123"), spannableStringBuilder.toString().indexOf("555-010-0123")
                        + "555-010-0123".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(" or");
                spannableStringBuilder.append(" contact@helpdesk.example");
                // After " or" the text is 67 characters long. The address starts at 68, and its 24
                // characters give the span [68, 92).
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        Uri printUri = Uri.fromParts("mailto", "contact@helpdesk.example", null);
                        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                printUri);
                        // A chooser lets the user pick the mail app, and a null title leaves the
                        // system default.
                        widget.getContext().startActivity(Intent.createChooser(emailIntent, null));
                    }
                }, spannableStringBuilder.toString().indexOf("contact@helpdesk.example"),
                        spannableStringBuilder.toString().indexOf("contact@helpdesk.example")
                                + "contact@helpdesk.example".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
                // links do nothing.
                footerViewHolder.faqFooterContent.setMovementMethod(LinkMovementMethod.getInstance());
                footerViewHolder.faqFooterContent.setText(spannableStringBuilder);
                // Marks that the footer has been bound.
                contactShown = true;
                break;
            default:
                final FooterViewHolder footerViewHolderDefault = (FooterViewHolder) mainViewHolder;
                footerViewHolderDefault.faqFooterTitle.setText("Contact Us");
                footerViewHolderDefault.faqFooterContent.setText("Contact Us");
                SpannableStringBuilder spannableStringBuilderDefault = new SpannableStringBuilder();
                spannableStringBuilderDefault.append("If you have questions about the Car Health, contact");
                spannableStringBuilderDefault.append(" 555-010-0123");
                spannableStringBuilderDefault.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        Uri number = Uri.fromParts("tel", "555-010-0123", null);
                        Intent intent = new Intent(Intent.ACTION_DIAL, number);
                        activity.startActivity(intent);
                    }
                }, spannableStringBuilderDefault.toString().indexOf("555-010-0123"), spannableStringBuilderDefault.toString().indexOf("555-010-0123")
                        + "555-010-0123".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilderDefault.append(" or");
                spannableStringBuilderDefault.append(" contact@helpdesk.example");
                spannableStringBuilderDefault.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View widget) {
                        Uri printUri = Uri.fromParts("mailto", "contact@helpdesk.example", null);
                        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                printUri);
                        activity.startActivity(Intent.createChooser(emailIntent, null));
                    }
                }, spannableStringBuilderDefault.toString().indexOf("contact@helpdesk.example"),
                        spannableStringBuilderDefault.toString().indexOf("contact@helpdesk.example")
                                + "contact@helpdesk.example".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                footerViewHolderDefault.faqFooterContent.setMovementMethod(LinkMovementMethod.getInstance());
                footerViewHolderDefault.faqFooterContent.setText(spannableStringBuilderDefault);
                contactShown = true;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer position, which is the last preference.
        return listPreferences.size();
    }


    /**
     * A common holder type lets one adapter return both the question card and the footer.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public class FooterViewHolder extends MainViewHolder {

        @BindView(R.id.faqFooterTitle) public TextView faqFooterTitle;
        @BindView(R.id.faqFooterContent) public TextView faqFooterContent;

        public FooterViewHolder(ViewGroup parent) {
            super(parent);
            // ButterKnife.bind fills the annotated fields through
            // FAQAdapter$FooterViewHolder_ViewBinding and throws if the footer layout lacks either
            // view.
            ButterKnife.bind(this, parent);
        }
    }

    public class ViewHolderQuestion extends MainViewHolder {

        @BindView(R.id.textTitle) public TextView         textTitle;
        @BindView(R.id.listQuestions) public LinearLayout listQuestions;
        public ViewHolderQuestion(ViewGroup parent) {
            super(parent);
            // Binding here through FAQAdapter$ViewHolderQuestion_ViewBinding sets textTitle and
            // listQuestions before onBindViewHolder uses them.
            ButterKnife.bind(this, parent);
        }

    }

}
