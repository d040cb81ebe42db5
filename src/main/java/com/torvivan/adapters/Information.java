/*
 * Shows two tappable links, one to a developer's app listing and one to a website, by rendering
 * anchor-tag strings as HTML into two text views from the recipe_info layout.
 */
package com.torvivan.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.torvivan.tamilrecipes.R;

public class Information extends Activity {

	TextView appLinkView;
	TextView webLinkView;
	String appLinkText;
	String webLinkText;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_info);
		appLinkView = findViewById(R.id.applink);
		webLinkView = findViewById(R.id.weblink);
		appLinkText = "<a href='https://play.google.com/store/apps/developer?id=Example+Developer'>Click Here For Download Our More App.</a>";
		webLinkText = "<a href='http://www.company.example/'>Click Here For visit Company Website</a>";

		appLinkView.setClickable(true);
		// LinkMovementMethod makes the link spans built by Html.fromHtml respond to taps; without
		// it the text shows but does not open anything.
		appLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		appLinkView.setText(Html.fromHtml(appLinkText));
		webLinkView.setClickable(true);
		webLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		webLinkView.setText(Html.fromHtml(webLinkText));
	}
}
