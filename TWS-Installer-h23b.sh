#!/bin/sh echo installer h23b
