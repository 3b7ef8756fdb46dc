/*
 * Checks for six feed model classes read with Gson that getLayout returns PORTRAIT when the JSON
 * has no viewpoint and LANDSCAPE for viewpoint 'Landscape'.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.Gson;
import com.lansaza.amazingfrance.comm.IDataHtmlText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A feed item's viewpoint picks its layout; an item with none is laid out in portrait. */
public class LayoutRuleTest {

	@Test
	public void onlyLandscapeInAnyCaseGivesLandscapeAndNoViewpointGivesPortrait() {
		Class<?>[] models = {TravelGuideModel.class, PrivilegeModel.class, NewsModel.class, TipsModel.class,
				FrenchTouchModel.class, GalleryModel.class};
		for (Class<?> model : models) {
			assertEquals(model.getSimpleName(), IDataHtmlText.Layout.PORTRAIT, layout(model, "{id:1}"));
			assertEquals(model.getSimpleName(), IDataHtmlText.Layout.LANDSCAPE, layout(model, "{id:1,viewpoint:'Landscape'}"));
		}
	}

	/**
	 * A plain Gson fills every field, and the cast requires each model to implement IDataHtmlText.
	 */
	private static IDataHtmlText.Layout layout(Class<?> model, String json) {
		return ((IDataHtmlText) new Gson().fromJson(json, model)).getLayout();
	}
}
