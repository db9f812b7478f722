/*
 * Shows the signing screen for one order. On create it reads the order's position, status,
 * restaurant name, total and change from the launching intent, loads the country strings into
 * DataController if no earlier screen did, and fills the title, restaurant and cash texts. A
 * SignaturePad added to the signaturePad frame records the finger's strokes. Either button ends
 * the screen, and accept hands position and order status back unchanged so the caller can match
 * the result to the order it started the screen for.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.Utils;

/**
 * The rider signs here at the restaurant and at the customer. Accept returns "done" with the
 * position and order status it was given; cancel returns RESULT_CANCELED.
 */
public class CaptureSignature extends Activity {

	private int position;
	private int orderStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_signature);

		Bundle extras = getIntent().getExtras();
		position = extras.getInt("position");
		orderStatus = extras.getInt("orderStatus");
		String totalToShowHeader = extras.getString("totalToShowHeader");
		double change = extras.getDouble("change");

		// The strings file is read only when nothing is cached yet, so later screens reuse the
		// copy kept in DataController.
		if (DataController.getInstance().getStringsCountry() == null) {
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
		}
		StringsProgramatically strings = DataController.getInstance().getStringsCountry();
		// When the file could not be read, an empty StringsProgramatically stands in so the
		// getters below are never called on null.
		if (strings == null) {
			strings = new StringsProgramatically();
		}
		Utils.changeStrings(this, ViewType.signature, strings, "", null);

		((TextView) findViewById(R.id.signatureTitle)).setText(orderStatus == OrdersController.AT_RESTAURANT
				? strings.getSignature_title_pickedUp() : strings.getSignature_title_delivered());
		((TextView) findViewById(R.id.signatureRestaurant)).setText(extras.getString("nameRestaurant"));

		// Example: a header of "12.50" with change 7.5 gives the header, then the cash label, then
		// 7.5 as Utils.formatAmount writes it; change 0 leaves the header alone, and a missing
		// header starts from an empty text.
		String cash = totalToShowHeader != null ? totalToShowHeader : "";
		if (change != 0) {
			cash += strings.getSignature_label_cash() + Utils.formatAmount(change, this);
		}
		((TextView) findViewById(R.id.signatureCash)).setText(cash);

		((FrameLayout) findViewById(R.id.signaturePad)).addView(new SignaturePad(this));

		((Button) findViewById(R.id.getsign)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("status", "done");
				data.putExtra("position", position);
				data.putExtra("orderStatus", orderStatus);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Draws the finger's strokes.
	 */
	static class SignaturePad extends View {

		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		SignaturePad(Context context) {
			super(context);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// Three density-independent pixels, so on a screen of density 2 the line is 6 pixels
			// wide.
			paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// ACTION_DOWN starts a new subpath with moveTo so separate strokes are not joined by a
			// line, and ACTION_MOVE extends the current one; other actions such as ACTION_UP add
			// nothing.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				path.lineTo(event.getX(), event.getY());
			}
			// Returning true claims the gesture; without it the view would get no MOVE events
			// after the DOWN. invalidate makes onDraw repaint the whole path, which holds every
			// stroke drawn since the pad was created.
			invalidate();
			return true;
		}
	}
}
