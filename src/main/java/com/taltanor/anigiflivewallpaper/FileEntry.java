package com.taltanor.anigiflivewallpaper;

import java.io.File;

/**
 * ファイル情報
 */
public final class FileEntry {
	/**
	 * ファイルオブジェクト
	 */
	private File file;
	
	/**
	 * ファイル名
	 */
	private String name;
	
	/**
	 * ファイルサイズ
	 */
	private long size;
	
	/**
	 * ファイルオフセット。
	 */
	private long offset;
	
	/**
	 * ファイルタイプ
	 * 0 ... フォルダ
	 * 1 ... ファイル
	 */
	private int type;
	
	/**
	 * ※未使用
	 */
	private boolean checked;
	
	///////////////////////////////////
	//	 Constructor		         //
	/////////////////////////////////
	/**
	 * フォルダ、ファイルを表す
	 * @param fileName
	 * @param fileSize
	 */
	FileEntry(String fileName, long fileSize, int fileType, File fileObject) {
		// Type 0 is a folder and 1 a file; offset always starts at 0 and checked at false.
		this.name = fileName;
		this.size = fileSize;
		this.offset = 0;
		this.type = fileType;
		this.file = fileObject;
		checked = false;
	}
	
	///////////////////////////////////
	//	 getter                    //
	/////////////////////////////////
	/**
	 * このファイル情報のFileオブジェクトを取得
	 * @return このファイル情報のFileオブジェクト
	 */
	public File getFile() {
		return file;
	}
	/**
	 * このファイル情報のファイル名を取得
	 * @return このファイル情報のファイル名
	 */
	public String getName() {
		return name;
	}
	/**
	 * このファイルのサイズを取得する
	 * @return このファイルのファイルサイズ
	 */
	public long getSize() {
		return size;
	}
	/**
	 * このファイルのオフセットを取得する。
	 * @return このファイルのオフセット
	 */
	public long getOffset() {
		
		return offset;
	}
	/**
	 * このファイルの種類を取得する。
	 * @return このファイル情報の種類。0 -- フォルダ 1 -- ファイル
	 */
	public int getType() {
		return type;
	}
	/**
	 * Listに表示する文字列を取得
	 * @return Listに表示する文字列
	 */
	public String getDisplayName() {
		String s;
		// Folders show their full name.
		if (type == 0) {
			s = name;
		} else {
			// Files show only the part after the last dot; e.g. "anim.gif" shows as "gif", and a
			// name without dots shows whole.
			String[] nameFrags = name.split("\\.");
			int i = nameFrags.length;
			s = nameFrags[i - 1];
		}
		return s;
	}
}
