/*
 * JUnit sample that builds a squirrel-foundation state machine over the MyState and MyEvent enums
 * and wires listeners and an executor to it. The MyStateMachine interface carries the @States and
 * @Transitions annotations that the builder reads, naming callback methods by string.
 * ATMStateMachine supplies those methods as empty bodies plus its own handling of exceptions
 * thrown by actions. The main test creates the machine in Prepare with debug mode on, fires one
 * event, registers a one-thread executor with SquirrelSingletonProvider for @AsyncExecute actions,
 * and then attaches ExternalModule. Because the listener is attached after the first fire, it
 * receives no notifications for that event.
 */
package com.torvomex.game;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.squirrelframework.foundation.component.SquirrelSingletonProvider;
import org.squirrelframework.foundation.exception.TransitionException;
import org.squirrelframework.foundation.fsm.Action;
import org.squirrelframework.foundation.fsm.StateMachine;
import org.squirrelframework.foundation.fsm.StateMachineBuilder;
import org.squirrelframework.foundation.fsm.StateMachineBuilderFactory;
import org.squirrelframework.foundation.fsm.StateMachineConfiguration;
import org.squirrelframework.foundation.fsm.StateMachineStatus;
import org.squirrelframework.foundation.fsm.TransitionType;
import org.squirrelframework.foundation.fsm.annotation.AsyncExecute;
import org.squirrelframework.foundation.fsm.annotation.ContextInsensitive;
import org.squirrelframework.foundation.fsm.annotation.ListenerOrder;
import org.squirrelframework.foundation.fsm.annotation.OnActionExecException;
import org.squirrelframework.foundation.fsm.annotation.OnAfterActionExecuted;
import org.squirrelframework.foundation.fsm.annotation.OnBeforeActionExecuted;
import org.squirrelframework.foundation.fsm.annotation.OnTransitionBegin;
import org.squirrelframework.foundation.fsm.annotation.OnTransitionComplete;
import org.squirrelframework.foundation.fsm.annotation.OnTransitionDecline;
import org.squirrelframework.foundation.fsm.annotation.OnTransitionEnd;
import org.squirrelframework.foundation.fsm.annotation.State;
import org.squirrelframework.foundation.fsm.annotation.States;
import org.squirrelframework.foundation.fsm.annotation.Transit;
import org.squirrelframework.foundation.fsm.annotation.Transitions;
import org.squirrelframework.foundation.fsm.impl.AbstractStateMachine;

public class FSMSample {

    /**
     * The annotations use only Prepare and B_THINK; the exception hook also tests for W_THINK.
     */
    enum MyState {
        Prepare,
        B_THINK,
        W_THINK,
        AI_ANALYZE,
        END
    }

    /**
     * The transits react to TurnRed and TurnYellow, and main fires Prepare.
     */
    enum MyEvent {
        Prepare,
        TurnRed,
        TurnYellow,
        TurnGreen
    }


    /**
     * 定义一个状态机类，并用@ContextInsensitive注解
     */
    @ContextInsensitive
    public static class ATMStateMachine extends AbstractStateMachine<MyStateMachine, MyState, MyEvent, Object> implements MyStateMachine {

        public void transitFromIdleToLoadingOnConnected(MyState from, MyState to, MyEvent event) {
        }

        public void entryLoading(MyState from, MyState to, String event) {}

        /**
         * The library calls this when a transition action throws. Only an IllegalArgumentException
         * raised while moving from B_THINK to W_THINK on Prepare bypasses the superclass; every
         * other case, including the same exception on any other transition, goes to the default
         * handling.
         */
        @Override
        protected void afterTransitionCausedException(MyState fromState, MyState toState,
                                                      MyEvent event, Object context) {
            // getLastException holds the wrapping TransitionException, and getTargetException
            // unwraps the exception the action itself threw, so the instanceof test sees the real
            // cause.
            Throwable targeException = getLastException().getTargetException();
            if(targeException instanceof IllegalArgumentException &&
                    fromState==MyState.B_THINK && toState == MyState.W_THINK && event==MyEvent.Prepare) {
                // tricky code here, transite back to stable state without any impact to state machine
                setStatus(StateMachineStatus.IDLE);
            } else {
                super.afterTransitionCausedException(fromState, toState, event, context);
            }
        }


        @Override
        public void entryStateA(MyState from, MyState to, MyEvent event, Object context) {

        }

        @Override
        @AsyncExecute
        public void stateAToStateBOnGotoB(MyState from, MyState to, MyEvent event, Object context) {

        }

        @Override
        public void stateAToStateAOnWithinA(MyState from, MyState to, MyEvent event, Object context) {

        }

        /**
         * Bound as Prepare's exit callback, so it runs when TurnRed leaves Prepare, before the
         * transition action stateAToStateBOnGotoB.
         */
        @Override
        public void exitStateA(MyState from, MyState to, MyEvent event, Object context) {

        }
    }




    /**
     * Has no link to a machine of its own; main passes it to addDeclarativeListener, and the
     * library then calls each method at the lifecycle point its annotation names.
     */
    class ExternalModule {

        @OnTransitionEnd
        @ListenerOrder(10)
        public void transitionEnd() {

        }

        @OnTransitionBegin
        public void transitionBegin(MyEvent event) {

        }

        /**
         * Called only when the when expression, evaluated against the fired event, is true, which
         * here needs an event whose name() is toB.
         */
        @OnTransitionBegin(when="event.name().equals(\"toB\")")
        public void transitionBeginConditional() {

        }

        @OnTransitionComplete
        public void transitionComplete(MyState from, MyState to, MyEvent event, Object context) {

        }

        /**
         * Called when a fired event matches no transition from the current state, so the machine
         * stays where it was.
         */
        @OnTransitionDecline
        public void transitionDeclined(MyState from, MyEvent event, Object context) {

        }

        @OnBeforeActionExecuted
        public void onBeforeActionExecuted(MyState sourceState, MyState targetState,
                                           MyEvent event, Object context, int[] M_N, Action<MyStateMachine, MyState, MyEvent, Object> action) {
        }

        @OnAfterActionExecuted
        public void onAfterActionExecuted(MyState sourceState, MyState targetState,
                                          Object event, Object context, int[] M_N, Action<MyStateMachine, MyState, MyEvent, Object> action) {
        }

        /**
         * Receives the failing action and the TransitionException that wraps its error, the same
         * wrapper afterTransitionCausedException unwraps.
         */
        @OnActionExecException
        public void onActionExecException(Action<MyStateMachine, MyState, MyEvent, Object> action, TransitionException e) {
        }
    }


    @Test
    public void main() {
        // The four class arguments match the machine's type parameters (machine, state, event,
        // context), and the builder binds the annotated method names to ATMStateMachine.
        StateMachineBuilder<MyStateMachine, MyState, MyEvent, Object> builder = StateMachineBuilderFactory.create(ATMStateMachine.class, MyState.class, MyEvent.class, Object.class);

        // 直接创建状态机
        MyStateMachine stateMachine = builder.newStateMachine(MyState.Prepare, StateMachineConfiguration.create().enableDebugMode(true));
        // No transit listens for Prepare, so this event finds no transition out of the Prepare
        // start state.
        stateMachine.fire(MyEvent.Prepare);

        // 注册状态机组件到SquirrelSingletonProvider
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        // A pool with one thread runs any queued async actions, such as stateAToStateBOnGotoB, one
        // after another.
        SquirrelSingletonProvider.getInstance().register(ExecutorService.class, executorService);

        ExternalModule externalModule = new ExternalModule();
        // ExternalModule is a non-static inner class, so it needs the enclosing FSMSample instance
        // that this instance method supplies.
        stateMachine.addDeclarativeListener(externalModule);
    }

    /**
     * 定义状态机
     * @name: 状态名称
     * @method: 触发的方法路径
     *
     * 构建状态机的过程：应该很像一个列车行车。
     *
     * 各个站节点就是状态，注册关联触发事件、触发方法、触发限制条件
     * 轨道就是条件，在什么样的条件下才能触发。
     * 行车调度，要 对触发边界情况进行管理
     */
    @States({
            // The state and event names below are MyState and MyEvent constants, so the builder
            // can resolve them.
            @State(name="Prepare", entryCallMethod="entryStateA", exitCallMethod="exitStateA"),
            @State(name="B_THINK", entryCallMethod="entryStateB", exitCallMethod="exitStateB")
    })
    @Transitions({
            // INTERNAL on the next transit means TurnYellow runs its action without calling
            // exitStateA and entryStateA.
            @Transit(from="Prepare", to="B_THINK", on="TurnRed", callMethod="stateAToStateBOnGotoB"),
            @Transit(from="Prepare", to="Prepare", on="TurnYellow", callMethod="stateAToStateAOnWithinA", type= TransitionType.INTERNAL)
    })
    interface MyStateMachine extends StateMachine<MyStateMachine, MyState, MyEvent, Object>{
        // These four signatures are the ones the annotations name; declaring them here makes them
        // part of the machine type that ATMStateMachine implements.
        public void entryStateA(MyState from, MyState to, MyEvent event, Object context);
        public void stateAToStateBOnGotoB(MyState from, MyState to, MyEvent event, Object context);
        public void stateAToStateAOnWithinA(MyState from, MyState to, MyEvent event, Object context);
        public void exitStateA(MyState from, MyState to, MyEvent event, Object context);
    }
}
