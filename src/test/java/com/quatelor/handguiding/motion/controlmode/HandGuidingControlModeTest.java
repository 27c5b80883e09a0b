package com.quatelor.handguiding.motion.controlmode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.roboticsAPI.controllerModel.sunrise.StandInRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.StandInRobot.Sensing;

import org.junit.jupiter.api.Test;

class HandGuidingControlModeTest {

    /**
     * JUnit Jupiter creates a new test instance per method by default, so each test gets a fresh
     * mode.
     */
    private final HandGuidingControlMode _mode = new HandGuidingControlMode();

    @Test
    void supportedWithTorqueOrForceSensingOnly() {
        assertTrue( _mode.isDeviceSupported( new StandInRobot( "r", 7, Sensing.TORQUE ) ) );
        assertTrue( _mode.isDeviceSupported( new StandInRobot( "r", 7, Sensing.FORCE ) ) );
        assertFalse( _mode.isDeviceSupported( new StandInRobot( "r", 7, Sensing.NONE ) ) );
    }

    @Test
    void measuredValuesOnlyWithoutPreviousModeAndNotRecoverable() {
        assertTrue( _mode.needsMeasuredValues( null ) );
        assertFalse( _mode.needsMeasuredValues( new HandGuidingControlMode() ) );
        assertFalse( _mode.isRecoverable() );
    }
}
