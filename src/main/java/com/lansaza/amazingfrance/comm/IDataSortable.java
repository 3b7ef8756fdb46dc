package com.lansaza.amazingfrance.comm;

/**
 * Lets an item report the string value used to order it.
 */
public interface IDataSortable
{
	String getOrder( );
}
