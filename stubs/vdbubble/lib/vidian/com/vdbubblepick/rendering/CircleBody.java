package vdbubble.lib.vidian.com.vdbubblepick.rendering;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

/**
 * Stand-in for the maker's bubble picker: a bubble's round jbox2d body in the picker's world.
 */
public class CircleBody {

    private final Body physicalBody;

    CircleBody(World world, Vec2 position, float radius) {
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set(position);
        physicalBody = world.createBody(def);
        CircleShape shape = new CircleShape();
        shape.m_radius = radius;
        physicalBody.createFixture(shape, 1f);
    }

    public Body getPhysicalBody() {
        return physicalBody;
    }
}
