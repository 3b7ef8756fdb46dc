package com.lansaza.amazingfrance.comm;

/**
 * A grid item that also reports a featured value and thumbnail URL.
 */
public interface IGridDisplayFeatured
	extends
	IGridDisplayData
{
	public Integer getFeatured( );


	public String getFeaturedThumbnailUrl( );
}
