package com.lansaza.amazingfrance.comm;

/**
 * Identifies a grid item by numeric id, category and three subcategory levels.
 */
public interface IGridData
{
	int getAFId( );
	
	
	String getCategory( );
	
	
	String getSubCategory1( );
	
	
	String getSubCategory2( );
	
	
	String getSubCategory3( );
}
