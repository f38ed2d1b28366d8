/*
 * Static music and sound-effect player shared by the activity and game code. loadMAData creates a
 * SoundPool, loads 21 effects and moves muauStatus from DIS to LOAD. Effect and stop calls act
 * only in LOAD, and disMAData releases everything and returns to DIS. Looping background music
 * uses one MediaPlayer chosen from musicID, and IS_SoundMU gates starting it.
 */
package com.zg.zjlt;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * MuAuPlayer播放类
 */
public class MuAuPlayer {
	public final String LOGKEY = "MuAuPlayer";

	// 自身类
	public static MuAuPlayer muaup = new MuAuPlayer();

	/**
	 * Starts at DIS, so nothing plays until loadMAData has run.
	 */
	public static int muauStatus = MUAU.DIS;
	/**
	 * -1 means no track yet; mupStart treats it as track 0.
	 */
	public static int lastId = -1; // 上次playerId
	/**
	 * Set to 1.0 by the constructor, which runs when the static muaup field is initialised.
	 */
	private static float volume; // 音量
	public static boolean IS_SoundMU = true;

	static MediaPlayer mup;
	static SoundPool aup;

	// 循环音乐R Id
	public static int[] musicID = { R.raw.music_0, R.raw.music_1};
	/**
	 * Maps each effect index to the sound id that SoundPool.load returned.
	 */
	static SparseIntArray aupm; // 音效存放的map
	/**
	 * Maps each effect index to its latest stream id; a new play overwrites the old one, so
	 * aupStop reaches only the newest stream.
	 */
	static SparseIntArray aups; // 音效最近一次播放的流Id



	
	//设置播放设置
	public static void makeSound(boolean bl) {
		IS_SoundMU = bl;
		if (bl) {
			loadMAData();
			mupStart(lastId);
		} else {
			mupStop();
			aupStopAll();
		}
	}

	// 开始循环音乐
	public static void mupStart(int id) {
		if (IS_SoundMU) {
			if (id == -1) {
				id = 0;
			}
			// The same id with a live player keeps playing; otherwise the old player is released
			// and a new one started.
			if (lastId != id || mup == null) {
				lastId = id;
				if (mup != null) {
					mup.release();
				}
				// id must be 0 or 1, the indexes of musicID.
				mup = MediaPlayer.create(MainActivity.activity, musicID[id]);
				mup.setLooping(true);
				mup.start();
			}
		}
	}

	// 停止循环音乐
	public static void mupStop() {
		// Only a player that is playing is stopped and released; one that exists but is not
		// playing is kept.
		if (muauStatus == MUAU.LOAD && mup != null && mup.isPlaying()) {
			mup.stop();
			mup.release();
			mup = null;
		}
	}

	// 播放音效播放
	public static void aupStart(int id, boolean loop) {
		// loop true passes -1, repeating until stopped, and false plays once.
		if (muauStatus == MUAU.LOAD && aup != null) {
			// 参数：
			// 1 •int soundID ID，通过load函数加载得到。
			// 2 •float leftVolume 左音量值(范围= 0.0到1.0)
			// 3 •float rightVolume 右音量值(范围= 0.0到1.0)
			// 4 •int priority 优先级，0为最低
			// 5 •int loop 循环次数
			// 6 •float rate 回放速度，该值在0.5-2.0之间。1为正常速度
			aups.put(id, aup.play(aupm.get(id), volume, volume, 1, loop ? -1 : 0, 1f));
		}
	}

	// 播放音效停止
	public static void aupStop(int id) {
		if (muauStatus == MUAU.LOAD && aup != null) {
			// Pauses the stream rather than stopping it.
			aup.pause(aups.get(id));
		}
	}

	// 停止所有音效
	public static void aupStopAll() {
		if (muauStatus == MUAU.LOAD) {
			for (int index = 0; index < aups.size(); index++) {
				aup.stop(aups.valueAt(index));
			}
		}
	}

	// 加载MA数据
	public static void loadMAData() {
		// Does nothing once loaded, so repeated calls don't reload.
		if (muauStatus == MUAU.DIS) {
			// At most 10 effect streams play at once, on the music stream.
			aup = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
			aupm = new SparseIntArray();
			aups = new SparseIntArray();
			// Effect index i maps to R.raw.sound_i, for i from 0 to 20.
			aupm.put(0, aup.load(MainActivity.activity, R.raw.sound_0, 1));

			aupm.put(1, aup.load(MainActivity.activity, R.raw.sound_1, 1));
			aupm.put(2, aup.load(MainActivity.activity, R.raw.sound_2, 1));
			aupm.put(3, aup.load(MainActivity.activity, R.raw.sound_3, 1));
			aupm.put(4, aup.load(MainActivity.activity, R.raw.sound_4, 1));
			aupm.put(5, aup.load(MainActivity.activity, R.raw.sound_5, 1));
			aupm.put(6, aup.load(MainActivity.activity, R.raw.sound_6, 1));

			aupm.put(7, aup.load(MainActivity.activity, R.raw.sound_7, 1));
			aupm.put(8, aup.load(MainActivity.activity, R.raw.sound_8, 1));
			aupm.put(9, aup.load(MainActivity.activity, R.raw.sound_9, 1));
			aupm.put(10, aup.load(MainActivity.activity, R.raw.sound_10, 1));
			aupm.put(11, aup.load(MainActivity.activity, R.raw.sound_11, 1));
			aupm.put(12, aup.load(MainActivity.activity, R.raw.sound_12, 1));
			aupm.put(13, aup.load(MainActivity.activity, R.raw.sound_13, 1));
			aupm.put(14, aup.load(MainActivity.activity, R.raw.sound_14, 1));
			aupm.put(15, aup.load(MainActivity.activity, R.raw.sound_15, 1));
			aupm.put(16, aup.load(MainActivity.activity, R.raw.sound_16, 1));
			aupm.put(17, aup.load(MainActivity.activity, R.raw.sound_17, 1));
			aupm.put(18, aup.load(MainActivity.activity, R.raw.sound_18, 1));
			aupm.put(19, aup.load(MainActivity.activity, R.raw.sound_19, 1));
			aupm.put(20, aup.load(MainActivity.activity, R.raw.sound_20, 1));
			muauStatus = MUAU.LOAD;
		}
	}

	// 清除MA数据
	public static void disMAData() {
		if (muauStatus == MUAU.LOAD) {
			mupStop();
			aupStopAll();
			if (mup != null) {
				mup.release();
			}
			mup = null;
			// aupm is cleared here but aups keeps its entries until loadMAData replaces both.
			aup.release();
			aup = null;
			aupm.clear();
			aupm = null;
			muauStatus = MUAU.DIS;
		}
	}

	public MuAuPlayer() {
		muaup = this;
		volume = 1.0f;
	}
}
