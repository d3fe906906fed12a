/*
 * Wraps one PictureImg, a static nested holder of three comface Strings; getImg returns null when
 * none was set.
 */
package com.dratavex.entity;

public class QQWeiXinPicture {
	private PictureImg img;

	public PictureImg getImg() {
		return img;
	}

	public static class PictureImg {
		private String comface;
		private String m_comface;
		private String s_comface;

		public String getComface() {
			return comface;
		}

		public String getM_comface() {
			return m_comface;
		}

		public String getS_comface() {
			return s_comface;
		}
	}
}
