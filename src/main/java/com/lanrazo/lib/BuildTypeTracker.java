/*
 * Compile-time constants that choose the store, production flag and asset packaging; startActivity
 * reads `buildType` and `assetsFileType`.
 */
package com.lanrazo.lib;

public class BuildTypeTracker {
	static public enum BuildType{
		BT_GooglePlay,
		BT_AmazonMarket
	}
		
	public final static boolean isProductionBuild = true;
	public  final static BuildType buildType = BuildType.BT_GooglePlay;
	
	static public enum assetType{
		assetsFileApk,
		assetsFileExp,
		assetsFileExt,
	}
	public  final static assetType assetsFileType = assetType.assetsFileExp;
}
