/*
 * Base LinearLayout for the table views. Click registration is rerouted to a touch listener on the
 * header row. That listener outlines the row while it is touched and fires the click when the
 * finger lifts inside it.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnovel.niklasbettingtips.R;

public abstract class TableView extends LinearLayout{

	public TableView(Context context) {
		super(context);
	}


	/**
	 * The layout must already be inflated, and firstTableRow must have a GradientDrawable
	 * background. The listener is not registered on the view itself. It is invoked with the whole
	 * TableView as its argument, not with the row.
	 */
	@Override
	public void setOnClickListener(final OnClickListener l) {	
		final View firstRow = findViewById(R.id.firstTableRow);
		firstRow.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event first sets a green stroke. Leaving the row or a cancel restores
				// black, and releasing inside restores black and clicks. Returning true consumes
				// the gesture so ACTION_UP is delivered here.
				setStrokeColorOnHeadRow(R.color.green);
				if(!viewIsTouched(v, event) || event.getAction() == MotionEvent.ACTION_CANCEL){
					setStrokeColorOnHeadRow(R.color.black);
				}else{
					if(event.getAction() == MotionEvent.ACTION_UP){
						setStrokeColorOnHeadRow(R.color.black);
						l.onClick(TableView.this);
					}
				}
				
				return true;

			}

			
			private boolean viewIsTouched(View v, MotionEvent event) {
				Rect rect = getRectAroundView(v);
				return rect.contains((int)event.getX(), (int)event.getY());
			}

			private Rect getRectAroundView(View v) {
				// The bounds are in the row's own coordinates, matching event.getX/getY, which are
				// relative to the touched view.
				return new Rect(0, 0, v.getWidth(), v.getHeight());
			}

			private void setStrokeColorOnHeadRow(int color) {
				GradientDrawable bgShape = (GradientDrawable)firstRow.getBackground();
				bgShape.setStroke((int) getResources().getDimension(R.dimen.tableRowStroke), getResources().getColor(color));
			}
			

		});
		

	}

}
