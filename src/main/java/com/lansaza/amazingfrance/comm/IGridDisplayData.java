package com.lansaza.amazingfrance.comm;

import java.util.List;

/**
 * Adds the title, subtitles, favorites, addresses and thumbnail a grid cell shows, plus nested
 * child items.
 */
public interface IGridDisplayData
	extends
	IGridData
{
	public String getTitle( );
	
	
	public String getFavorites( );


	public String[] getAddresses( );
	
	
	public String getSubTitle( );
	
	
	public String getSubSubTitle( );


	public String getPhotoThumbnail( );


	List<IGridDisplayData> getChildItems( );
}
