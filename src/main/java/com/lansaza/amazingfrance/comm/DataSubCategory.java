/*
 * Keeps index-aligned lists of subcategory display names and filter values, a fixed filter number,
 * and the selected filter index, which starts at 0.
 */
package com.lansaza.amazingfrance.comm;

import java.util.ArrayList;
import java.util.Collections;

public class DataSubCategory
{
	private ArrayList<String> names = new ArrayList<String>( );
	private ArrayList<String> filters = new ArrayList<String>( );
	private int filterNumber;
	private int selectedFilter;
	
	public DataSubCategory( String[] names, String[] filters, int filterNumber )
	{
		Collections.addAll( this.names, names );
		Collections.addAll( this.filters, filters );
		this.filterNumber = filterNumber;
		this.selectedFilter = 0;
	}
	
	public int getSelectedFilter( )
	{
		return selectedFilter;
	}
	
	public void setSelectedFilter( int value )
	{
		selectedFilter = value;
	}
	
	public int getFilterNumber( )
	{
		return filterNumber;
	}
	
	public void addFilter( String value )
	{
		if ( value.isEmpty( ) == false )
		{
			// Searches from index 1, so the first entry stays fixed, and names must hold at least
			// one entry. On a miss, ~result plus 1 is the full-list slot: [All, A, C] plus B
			// inserts at 2. Duplicates are skipped.
			int result = Collections.binarySearch(
					names.subList( 1, names.size( ) ),
					value,
					new AlphanumComparator( ) );

			if ( result < 0 )
			{
				names.add( ~result + 1, value );
				filters.add( ~result + 1, value );	
			}
		}
	}
	
	public ArrayList<String> getNames( )
	{
		return names;
	}
	
	public ArrayList<String> getFilters( )
	{
		return filters;
	}
}
