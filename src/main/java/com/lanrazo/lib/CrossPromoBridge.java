/*
 * Remembers the URL of the latest cross-promotion request and hands the display to an
 * ICrossPromoBridge callback, which can read the URL back through getPromoUrl; position and size
 * arguments are not kept.
 */
package com.lanrazo.lib;

public class CrossPromoBridge {
	public interface ICrossPromoBridge
	{
		public void ShowCrossPromotion();
	}
	
	ICrossPromoBridge iBridge;
	String promoUrl;
	
	CrossPromoBridge(ICrossPromoBridge iBridge)
	{
		this.iBridge = iBridge;		
	}

	public void ShowCrossPromotion(String url, int posX, int posY, int imageWidth, int imageHeight)
	{
		promoUrl = url;
		iBridge.ShowCrossPromotion();
	}
	
	public void HideCrossPromotion()
	{
		
	}
	
	public void FreeResources()
	{
		
	}
	
	public String getPromoUrl()
	{
		return promoUrl;
	}
}
