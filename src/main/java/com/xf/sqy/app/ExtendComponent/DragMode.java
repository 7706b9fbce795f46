package com.xf.sqy.app.ExtendComponent;

/**
 * DRAG starts on ACTION_DOWN, and ZOOM needs exactly two pointers.
 */
enum DragMode{
	//未拖动
	NONE,
	//拖动
	DRAG,
	//缩放
	ZOOM
	;
}
