package de.velleren.connected.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.velleren.connected.R;
import de.velleren.connected.utils.WebViewClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FAQQuestionItem extends LinearLayout {

  @BindView(R.id.textQuestion) TextView textQuestion;
  @BindView(R.id.textAnswer) TextView textAnswer;

  public FAQQuestionItem(final Context context, final String question, final String answer) {
    super(context);
    inflate(context, R.layout.item_faq_view_holder, this);
    ButterKnife.bind(this, this);
    textAnswer.setText(answer);
    textQuestion.setText(question);
    Matcher email = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+").matcher(answer);

    final SpannableStringBuilder text = new SpannableStringBuilder(answer);

    // One builder holds the whole answer and collects the spans of every match. The span's range comes from
    // indexOf on the match text, so it covers the first place that text occurs in the answer.
    while (email.find()) {

      final String m = email.group();

      SpannableStringBuilder mail = text;

      mail.setSpan(new ClickableSpan() {
        @Override
        public void onClick(final View widget) {
          widget.getContext().startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
              Uri.fromParts("mailto", m, null)), null));
        }
      }, mail.toString().indexOf(email.group()), mail.toString().indexOf(email.group()) + email.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      // LinkMovementMethod is what routes taps to the ClickableSpan. Without it the span is drawn
      // but never receives clicks.
      textAnswer.setMovementMethod(LinkMovementMethod.getInstance());
      textAnswer.setText(mail);
    }

    Matcher link = Pattern.compile("[a-zA-Z0-9-.]+\\/[a-zA-Z0-9-.]+").matcher(answer);

    // Each match adds its span to the same builder as the email spans. The text set last is the one the view
    // keeps.
    while (link.find()) {

      final String m = link.group();

      SpannableStringBuilder mail = text;

      mail.setSpan(new ClickableSpan() {
        @Override
        public void onClick(final View widget) {

          widget.getContext().startActivity(new Intent(widget.getContext(), WebViewClass.class)
              .putExtra("url", "http://" + m));
        }
      }, mail.toString().indexOf(link.group()), mail.toString().indexOf(link.group()) + link.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      textAnswer.setMovementMethod(LinkMovementMethod.getInstance());
      textAnswer.setText(mail);
    }

  }
}
