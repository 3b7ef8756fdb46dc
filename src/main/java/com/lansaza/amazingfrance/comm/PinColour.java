/*
 * Lists map pin colours and turns each into a square marker bitmap, scaled from that colour's
 * drawable to a density-independent size.
 */
package com.lansaza.amazingfrance.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.R;

public enum PinColour
{
	Black,
	Red,
	Blue,
	Green,
	Orange,
	Purple;


	private BitmapDrawable getPinBitmap( Context ctx )
	{
		// Each constant selects its own marker drawable, and no current constant reaches the final
		// null. The cast assumes each resource is a bitmap drawable.
		return this == PinColour.Black
				? (BitmapDrawable) ctx.getResources( ).getDrawable( R.drawable.icon_map_marker_black )
				: this == PinColour.Red
						? (BitmapDrawable) ctx.getResources( ).getDrawable( R.drawable.icon_map_marker_red )
						: this == PinColour.Blue
								? (BitmapDrawable) ctx.getResources( ).getDrawable( R.drawable.icon_map_marker_blue )
								: this == PinColour.Green
										? (BitmapDrawable) ctx.getResources( )
												.getDrawable( R.drawable.icon_map_marker_green )
										: this == PinColour.Orange
												? (BitmapDrawable) ctx.getResources( )
														.getDrawable( R.drawable.icon_map_marker_orange )
												: this == PinColour.Purple
														? (BitmapDrawable) ctx.getResources( )
																.getDrawable( R.drawable.icon_map_marker_purple )
														: null;
	}


	public Bitmap getMapIcon( Context ctx )
	{
		Bitmap bmMarker = null;

		// A NullPointerException anywhere in this block, such as from a null drawable, leaves
		// bmMarker null, and that null is returned.
		try
		{
			BitmapDrawable bd = getPinBitmap( ctx );

			// Converts MAP_PIN_SIZE from dp to pixels for this screen, so 30 dp at density 2.0
			// gives 60 px, then scales to that square without filtering.
			int iconSize = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
					AmazingFranceActivity.MAP_PIN_SIZE,
					ctx.getResources( ).getDisplayMetrics( ) );

			bmMarker = Bitmap.createScaledBitmap( bd.getBitmap( ), iconSize, iconSize, false );
		}
		catch( NullPointerException e )
		{// Just return null
		}

		return bmMarker;
	}
}
