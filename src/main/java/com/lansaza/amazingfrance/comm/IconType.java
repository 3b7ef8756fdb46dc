/*
 * Maps each certification badge to its name and description string resources and to small and
 * detail drawables, and converts badge codes found in data into a list of constants. Each constant
 * is built once with its four resource ids. fromStrings is the only path from string codes to
 * constants.
 */
package com.lansaza.amazingfrance.comm;

import com.lansaza.amazingfrance.R;

import java.util.ArrayList;
import java.util.List;

public enum IconType
{
	COLBERT(R.string.tr_icon_comite_colbert_name,
			R.string.tr_icon_comite_colbert_text,
			R.drawable.icon_colbert_small,
			R.drawable.icon_colbert_detail),

	VENDOME(R.string.tr_icon_comite_vendome_name,
			R.string.tr_icon_comite_vendome_text,
			R.drawable.icon_vendome_small,
			R.drawable.icon_vendome_detail),

	MAITRE_DART(R.string.tr_icon_maitre_d_art_name,
			R.string.tr_icon_maitre_d_art_text,
			R.drawable.icon_maitre_dart_small,
			R.drawable.icon_maitre_dart_detail),

	MICHELIN_1(R.string.tr_icon_michelin_name_1,
			R.string.tr_icon_michelin_text_1,
			R.drawable.icon_michelin_1_small,
			R.drawable.icon_michelin_1_detail),

	MICHELIN_2(R.string.tr_icon_michelin_name_2,
			R.string.tr_icon_michelin_text_2,
			R.drawable.icon_michelin_2_small,
			R.drawable.icon_michelin_2_detail),

	MICHELIN_3(R.string.tr_icon_michelin_name_3,
			R.string.tr_icon_michelin_text_3,
			R.drawable.icon_michelin_3_small,
			R.drawable.icon_michelin_3_detail),

	MOF(R.string.tr_icon_mof_name,
			R.string.tr_icon_mof_text,
			R.drawable.icon_mof_small,
			R.drawable.icon_mof_detail),

	EPV(R.string.tr_icon_epv_name,
			R.string.tr_icon_epv_text,
			R.drawable.icon_epv_small,
			R.drawable.icon_epv_detail);

	private final int titleId;
	private final int textId;
	private final int imageId;
	private final int thumbnailId;


	/**
	 * The third argument is stored as thumbnailId and the fourth as imageId, so each constant's
	 * small drawable is its thumbnail and its detail drawable is its image.
	 */
	private IconType( int titleId, int textId, int thumbnailId, int imageId )
	{
		this.titleId = titleId;
		this.textId = textId;
		this.imageId = imageId;
		this.thumbnailId = thumbnailId;
	}


	public static List<IconType> fromStrings( String[] icons )
	{
		List<IconType> types = new ArrayList<IconType>( );

		// Matches each code case-insensitively and keeps input order. Unknown codes are skipped,
		// repeats are added again, and no code maps to COLBERT, so {"MOF", "x", "Epv"} gives [MOF,
		// EPV]. A null array or element throws NullPointerException.
		for ( String icon : icons )
		{
			if ( icon.compareToIgnoreCase( "epv" ) == 0 )
			{
				types.add( EPV );
			}
			else if ( icon.compareToIgnoreCase( "maitre_d_art" ) == 0 )
			{
				types.add( MAITRE_DART );
			}
			else if ( icon.compareToIgnoreCase( "comite_vendome" ) == 0 )
			{
				types.add( VENDOME );
			}
			else if ( icon.compareToIgnoreCase( "michelin_1_star" ) == 0 )
			{
				types.add( MICHELIN_1 );
			}
			else if ( icon.compareToIgnoreCase( "michelin_2_stars" ) == 0 )
			{
				types.add( MICHELIN_2 );
			}
			else if ( icon.compareToIgnoreCase( "michelin_3_stars" ) == 0 )
			{
				types.add( MICHELIN_3 );
			}
			else if ( icon.compareToIgnoreCase( "mof" ) == 0 )
			{
				types.add( MOF );
			}
		}

		return types;
	}


	public int getTitleId( )
	{
		return titleId;
	}


	public int getTextId( )
	{
		return textId;
	}


	public int getImageId( )
	{
		return imageId;
	}


	public int getThumbnailId( )
	{
		return thumbnailId;
	}
}
