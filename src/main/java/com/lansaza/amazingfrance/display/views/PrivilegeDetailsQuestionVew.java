/*
 * Shows one question block of the privileges detail in a single text view.
 * PrivilegeDetailsQuestionVew_ fills in that view once its layout is inflated.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_privileges_detail_question)
public class PrivilegeDetailsQuestionVew extends LinearLayout {

	@ViewById(R.id.privilegesDetailQuestions)
	protected TextView privilegesDetailQuestion;

	public PrivilegeDetailsQuestionVew(Context context) {
		super(context);
	}

	public PrivilegeDetailsQuestionVew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivilegeDetailsQuestionVew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Renders the question through Html.fromHtml, so the question may carry markup. Call this only
	 * after build, so that the field is set.
	 */
	public void bind(String question) {
		privilegesDetailQuestion.setText(Html.fromHtml(question));
	}
}
