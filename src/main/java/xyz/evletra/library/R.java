package xyz.evletra.library;

public final class R {
	public static final class attr {
		public static final int angle = 0x7f01014e;
		public static final int fadeOutTime = 0x7f01014b;
		public static final int fps = 0x7f01014d;
		public static final int lifeTime = 0x7f01014a;
		public static final int numParticles = 0x7f01014c;
		public static final int startingWeather = 0x7f010149;
	}
	public static final class drawable {
		public static final int rain = 0x7f020076;
		public static final int snow = 0x7f020078;
	}
	public static final class id {
		public static final int RAIN = 0x7f0d003f;
		public static final int SNOW = 0x7f0d0040;
		public static final int SUN = 0x7f0d0041;
	}
	public static final class string {
		public static final int app_name = 0x7f070023;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a WeatherView.
		 * 
		 * @see #WeatherView_angle
		 * @see #WeatherView_fadeOutTime
		 * @see #WeatherView_fps
		 * @see #WeatherView_lifeTime
		 * @see #WeatherView_numParticles
		 * @see #WeatherView_startingWeather
		 */
		public static final int[] WeatherView = { 0x7f010149, 0x7f01014a,
				0x7f01014b, 0x7f01014c, 0x7f01014d, 0x7f01014e };
		public static final int WeatherView_angle = 5;
		public static final int WeatherView_fadeOutTime = 2;
		public static final int WeatherView_fps = 4;
		public static final int WeatherView_lifeTime = 1;
		public static final int WeatherView_numParticles = 3;
		public static final int WeatherView_startingWeather = 0;
	}
}
