package com.lansaza.amazingfrance.comm;

import com.lansaza.amazingfrance.comm.model.AttributedPhoto;

import java.util.Date;
import java.util.List;

/**
 * Extends grid display data with detail-page content: description, badge icons, landscape or
 * portrait layout, photos, an auxiliary link and photo, and an extra date and city.
 */
public interface IDataHtmlText
	extends
	IGridDisplayData
{
	String getDescription( );


	List<IconType> getIcons( );
	
	
	enum Layout
	{
		LANDSCAPE,
		PORTRAIT
	}
	
	
	Layout getLayout( );
	
	
	AttributedPhoto [] getPhotos( );
	
	
	String getAuxillaryUrl( );
	
	
	String getAuxillaryPhoto( );
	
	
	Date getExtraDate( );
	
	
	String getExtraCity( );
}
