package com.zg.zjlt;

/**
 * MuAuPlayer的数据状态
 */
public class MUAU {
	public static final int DIS = 0; // 未加载
	public static final int LOAD = 1; // 已加载
}
