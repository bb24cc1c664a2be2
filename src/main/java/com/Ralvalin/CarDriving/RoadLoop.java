package com.Ralvalin.CarDriving;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One frame of a run: scrolls the road, moves the cars, coins and time bonuses, steers the hero
 * and handles what it touches; posts itself again while the run goes on.
 */
class RoadLoop implements Runnable
{
	final Main owner;

	RoadLoop(Main mainActivity)
	{
		this.owner = mainActivity;
	}

	@Override
	public void run()
	{
		// дорога стоит, пока нажат тормоз
		float speed = owner.braking ? 0 : owner.dpToPx(8);

		// плитки дороги: ушедшая вниз встаёт над верхней
		ImageView[] roads = {owner.road0, owner.road1, owner.road2};
		for (ImageView road : roads)
			road.setY(road.getY() + speed);
		// A tile past the bottom is put one tile height above tile (n + 2) % 3; for n = 0 that is
		// tile 2.
		for (int n = 0; n < 3; ++n)
			if (roads[n].getY() >= owner.screenHeight)
				roads[n].setY(roads[(n + 2) % 3].getY() - roads[n].getHeight());

		// герой едет вбок, но не дальше центров крайних полос
		ImageView hero = owner.hero;
		float lane = owner.dpToPx(52),
					centre = hero.getX() + hero.getWidth() / 2f + owner.heroOffsetX;
		// For example, on a 360 px wide screen at density 1 the centre stays between 128 and 232
		// px.
		centre = Math.max(owner.screenWidth / 2f - lane, Math.min(owner.screenWidth / 2f + lane, centre));
		hero.setX(centre - hero.getWidth() / 2f);
		// Tilts 10 degrees toward the steering side, and 0 when no finger is down.
		hero.setRotation(Math.signum(owner.heroOffsetX) * 10);

		// Slot n ties one coin, one time bonus and one car, so each list must hold at least three
		// views.
		for (int n = 0; n < 3; ++n)
		{
			View coin = (View) owner.coinViews.get(n),
					 time = (View) owner.timeViews.get(n);
			if (pickedUp(coin, speed))
			{
				++owner.score;
				owner.playSound(owner.coinSoundId);
			}
			// An item is reset only once it has left the bottom, whether it was picked up or not.
			if (coin.getY() > owner.screenHeight)
				owner.resetCoin(n);

			if (pickedUp(time, speed))
			{
				// Each bonus adds 3 seconds; the label is set here because CountdownTick writes it
				// only once a second.
				owner.timeLeft += 3;
				((TextView) owner.findViewById(R.id.txt_time)).setText(String.valueOf(owner.timeLeft));
				owner.playSound(owner.timeSoundId);
			}
			if (time.getY() > owner.screenHeight)
				owner.resetTime(n);

			// машины едут медленнее дороги: при торможении они уходят вперёд
			View car = (View) owner.carViews.get(n);
			// A car moves speed minus its own speed each frame, so while braking it moves up the
			// screen.
			car.setY(car.getY() + speed - (Float) owner.carSpeeds.get(n));
			// A car that has left the bottom is reset, and any other car is checked for a hit;
			// crash disables a car so it cannot be hit again.
			if (car.getY() > owner.screenHeight)
				owner.resetCar(n);
			else if (car.isEnabled() && touches(car))
			{
				crash(car);
				// Returning skips the repost below, so a crash stops the frame loop.
				return;
			}
		}
		// At 20 ms a frame that is about 50 frames, or 400 dp of road, a second.
		owner.handler.postDelayed(this, 20);
	}

	// монета или бонус едут с дорогой; true, когда герой его подобрал
	boolean pickedUp(View item, float speed)
	{
		item.setY(item.getY() + speed);
		// A hidden item still moves with the road but cannot be picked up twice.
		if (item.getVisibility() != View.VISIBLE || !touches(item))
			return false;
		item.setVisibility(View.INVISIBLE);
		return true;
	}

	boolean touches(View item)
	{
		View hero = owner.hero;
		// The two view rectangles must overlap; edges that only touch do not count.
		return item.getX() < hero.getX() + hero.getWidth() && hero.getX() < item.getX() + item.getWidth()
				&& item.getY() < hero.getY() + hero.getHeight() && hero.getY() < item.getY() + item.getHeight();
	}

	void crash(View car)
	{
		ImageView hero = owner.hero,
							explode = owner.explode;
		car.setEnabled(false);
		explode.setX(hero.getX() + (hero.getWidth() - explode.getWidth()) / 2f);
		explode.setY(hero.getY() + (hero.getHeight() - explode.getHeight()) / 2f);
		owner.explodeAnimation.stop();
		owner.explodeAnimation.start();
		owner.playSound(owner.explodeSoundId);
		owner.playSound(owner.gameOverSoundId);
		hero.setVisibility(View.INVISIBLE);
		owner.endRun(R.string.game_over);
	}
}
